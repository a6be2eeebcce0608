/*
 * Holds the game's settings as plain fields: ids as strings that start empty, three switches that
 * start off, and a game activity class that stays null until it is set. The Application fills it
 * once, and the getters return the values unchanged.
 */
package com.misaza.api;

/**
 * The game's values, filled in by its Application and handed to HeroSdk.initSdk.
 */
public class HeroAdsGameValue {
    private String vivoAppid = "";
    private String mediumId = "";
    private String mediumChannelId = "";
    private String partner = "";
    /**
     * SdkUtils.logDebug checks this on each call, so turning it off mid-run silences later debug
     * lines.
     */
    private boolean debug = false;
    private boolean supportPrivacy = false;
    /**
     * When false, the game screen gets no more-games button, as StartUpTest checks.
     */
    private boolean supportMoreGame = false;
    /**
     * Raw Class with no type bound; StartUpTest expects the health notice to open the activity
     * given here.
     */
    private Class customActivity;

    public String getVivoAppid() {
        return vivoAppid;
    }

    public void setVivoAppid(String vivoAppid) {
        this.vivoAppid = vivoAppid;
    }

    public String getMediumId() {
        return mediumId;
    }

    public void setMediumId(String mediumId) {
        this.mediumId = mediumId;
    }

    public String getMediumChannelId() {
        return mediumChannelId;
    }

    public void setMediumChannelId(String mediumChannelId) {
        this.mediumChannelId = mediumChannelId;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean getSupportPrivacy() {
        return supportPrivacy;
    }

    public void setSupportPrivacy(boolean supportPrivacy) {
        this.supportPrivacy = supportPrivacy;
    }

    public boolean getSupportMoreGame() {
        return supportMoreGame;
    }

    public void setSupportMoreGame(boolean supportMoreGame) {
        this.supportMoreGame = supportMoreGame;
    }

    public Class getCustomActivity() {
        return customActivity;
    }

    public void setCustomActivity(Class customActivity) {
        this.customActivity = customActivity;
    }
}
