/*
 * Tests the SDK's screens in the example game: the privacy and more-games buttons, the exit
 * dialog, web-page dialogs, toasts, debug logging, and the user-agreement overlay with its decline
 * dialog and protocol links. Before each test the game activity is started with a config that has
 * no positions, and a RecordingPlatform is added under "other" so that commands sent to platforms
 * can be read back. Agreement results are read from the example game's log lines.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.misaza.example.ExampleGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ScreensTest extends SdkTestBase {
    private Activity game;
    private RecordingPlatform other;

    @Before
    public void openGame() {
        // The empty data list still names the vivo channel in its base list, so vivo loads and the
        // game screen gets its SDK views and the agreement overlay.
        game = startGame(config());
        other = new RecordingPlatform();
        // Added after the game starts, so it receives later commands but none of the start-up
        // calls.
        HeroSdk.platforms.put("other", other);
    }

    /** What the example game's agreement listener logged. */
    private static List<String> agreementStates() {
        // ExampleGameActivity logs each reported state under this tag, so the list holds one line
        // per report, in order.
        return ShadowLog.getLogsForTag("example").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String textOf(Dialog dialog) {
        // The protocol dialog, the confirm dialog and the agreement overlay share the
        // dialog_message, btn_positive, btn_negative and dialog_close ids, so one lookup serves
        // each of them.
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static String lastPage() {
        // Web pages are shown in an AlertDialog that holds a WebView; the shadow records the last
        // URL that WebView loaded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf((WebView) dialog.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    @Test
    public void privacyButtonOpensProtocolDialogThatItsCloseButtonAndIconClose() {
        game.findViewById(R.id.yszc_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.protocol_feedback), textOf(dialog));
        assertEquals(game.getString(R.string.protocol_close), ((Button) dialog.findViewById(R.id.btn_positive)).getText().toString());
        // The protocol dialog has one working button; the negative one keeps its space but is
        // hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_negative).getVisibility());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());

        game.findViewById(R.id.yszc_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The close icon is a second way to dismiss the dialog, checked on a newly opened one.
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreGamesButtonSendsShowMoreGameToEveryPlatform() {
        game.findViewById(R.id.moreGameButton).performClick();
        // The recording platform receives exactly one showMoreGame, so the button sends it to
        // platforms other than vivo as well.
        assertEquals(Collections.singletonList("showMoreGame"), other.commands);
    }

    @Test
    public void exitDialogConfirmSendsShowExitGameSoVivoFinishesTheGameWhileBackOnlyCloses() {
        HeroSdk.showExitDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses: after idle() runs the posted work, no command has
        // gone out and the game is still running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(other.commands.isEmpty());
        assertFalse(game.isFinishing());

        HeroSdk.showExitDialog();
        // Confirming sends showExitGame to each platform; the vivo platform's handling of it is
        // what finishes the game activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("showExitGame"), other.commands);
        assertTrue(game.isFinishing());
    }

    @Test
    public void webPagesOpenInADialogThatConfirmCloses() {
        SdkUtils.openUrl("https://example.org/notice.html");
        assertEquals("https://example.org/notice.html", lastPage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        SdkUtils.openPrivacyPolicy();
        // The privacy-policy address contains the partner value set in ExampleApplication.
        assertEquals("https://files.example/examplegame/privacy/privacypolicy.html", lastPage());
    }

    @Test
    public void toastShowsTheText() {
        HeroSdk.showToast("奖励已发放");
        assertEquals("奖励已发放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugLogOnlyWhenTheGameValueAsksForIt() {
        SdkUtils.logDebug("logged in debug");
        // Switched off mid-test, which shows that the debug flag is checked on each call rather
        // than once at start.
        HeroSdk.gameValue.setDebug(false);
        SdkUtils.logDebug("logged without debug");
        List<String> logged = ShadowLog.getLogsForTag("herosdk").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logged.contains("logged in debug"));
        assertFalse(logged.contains("logged without debug"));
    }

    @Test
    public void agreeRemovesTheOverlaySavesTheChoiceAndReports0() {
        View overlay = SdkUtils.agreementView;
        // The overlay sits directly in the activity's content frame, above the game view, and
        // nothing is reported until the player chooses.
        assertSame(game.findViewById(android.R.id.content), overlay.getParent());
        assertTrue(agreementStates().isEmpty());
        overlay.findViewById(R.id.btn_positive).performClick();
        assertNull(overlay.getParent());
        // The choice is stored as "1" under HeroSDKUserAgree, which a later launch reads to skip
        // the overlay.
        assertEquals("1", SdkUtils.readData(game, "HeroSDKUserAgree"));
        assertEquals(Collections.singletonList("user agreement state = 0"), agreementStates());
    }

    @Test
    public void declineOpensConfirmDialogWhoseDeclineAndCloseIconBringTheOverlayBackAndAgreeReports0() {
        View overlay = SdkUtils.agreementView;
        overlay.findViewById(R.id.btn_negative).performClick();
        // Declining only hides the overlay, so it can return if the player backs out of the
        // confirm dialog.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.cancel_dialog_msg), textOf(dialog));
        // In the confirm dialog, the negative button and the close icon both bring the overlay
        // back without a report; the positive button counts as agreeing.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        overlay.findViewById(R.id.btn_negative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Backing out twice has reported nothing, so this path never sends state 1.
        assertTrue(agreementStates().isEmpty());

        overlay.findViewById(R.id.btn_negative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("1", SdkUtils.readData(game, "HeroSDKUserAgree"));
        assertEquals(Collections.singletonList("user agreement state = 0"), agreementStates());
    }

    @Test
    public void protocolLinksOpenUserAgreementAndPrivacyPolicyPages() {
        TextView text = SdkUtils.agreementView.findViewById(R.id.dialog_message);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) text.getText();
        List<String> pages = Arrays.asList("《用户协议》", "https://files.example/examplegame/privacy/userprotocol.html",
                "《隐私保护政策》", "https://files.example/examplegame/privacy/privacypolicy.html");
        Class<?>[] kinds = {UserProtocolSpan.class, PrivacyPolicySpan.class};
        for (int i = 0; i < kinds.length; i++) {
            // Each span class occurs once; its covered text must be the bracketed title, and
            // clicking it must load the matching page.
            ClickableSpan link = (ClickableSpan) spanned.getSpans(0, spanned.length(), kinds[i])[0];
            // pages holds title and URL pairs, so for kinds[i] index 2*i is the title and 2*i+1 is
            // the URL.
            assertEquals(pages.get(2 * i), spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
            link.onClick(text);
            assertEquals(pages.get(2 * i + 1), lastPage());
        }
    }

    @Test
    public void onceAgreedALaterLaunchReports0AtOnceWithoutTheOverlay() {
        SdkUtils.agreementView.findViewById(R.id.btn_positive).performClick();
        Activity later = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // The later launch finds the stored agreement, adds no overlay and reports 0 at once,
        // which gives a second line identical to the first.
        assertNull(later.findViewById(R.id.btn_positive));
        assertEquals(Arrays.asList("user agreement state = 0", "user agreement state = 0"), agreementStates());
    }
}
