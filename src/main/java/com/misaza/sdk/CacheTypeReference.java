/*
 * Carries the full generic type of the placement state map so that JSON.parseObject can rebuild it
 * from the cached string.
 */
package com.misaza.sdk;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class CacheTypeReference extends TypeReference<HashMap<String, PlacementState>> {
	public CacheTypeReference(AdsManager adScheduler) {
		super();
	}

}
