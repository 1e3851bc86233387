/*
 * Plays tones for answer-pad status and keeps OnlineGroupManager's list in step with them.
 * SocketManager calls the play methods from its online, offline and device-list events, and calls
 * stop from destroy. One ToneGenerator is shared, so a new tone cuts off one that is still
 * playing.
 */
package app.game.session;

import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.List;

/**
 * Announces the answer pads that come online or go offline on the controller and keeps
 * OnlineGroupManager's list: the pad's group number as a keypad tone when it comes online, a
 * falling tone when it goes offline, a long one when no pad is online.
 */
public class SoundPlayer {

    /**
     * Created with the singleton on the notification stream at volume 80 of 100. This one instance
     * plays every tone.
     */
    private final ToneGenerator tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);

    private static class SoundPlayerHolder {
        private static final SoundPlayer instance = new SoundPlayer();
    }

    public static SoundPlayer getInstance() {
        return SoundPlayerHolder.instance;
    }

    public void playOnlineDev(String group) {
        List<String> online = OnlineGroupManager.getInstance().getOnlineGroups();
        // Adds the group only if it is absent, so a repeated online event leaves a single entry
        // but still plays the tone.
        if (!online.contains(group)) online.add(group);
        // The DTMF constants are consecutive, so "3" gives TONE_DTMF_3. A group that is not an
        // integer throws NumberFormatException before any tone plays.
        tones.startTone(ToneGenerator.TONE_DTMF_0 + Integer.parseInt(group), 200);
    }

    public void playOfflineDev(String group) {
        // Removes the String itself, not an index. An absent group leaves the list unchanged, and
        // the tone still plays.
        OnlineGroupManager.getInstance().getOnlineGroups().remove(group);
        tones.startTone(ToneGenerator.TONE_PROP_NACK, 200);
    }

    public void playNoDevices() {
        OnlineGroupManager.getInstance().getOnlineGroups().clear();
        tones.startTone(ToneGenerator.TONE_PROP_PROMPT, 500);
    }

    /**
     * Clears the online list along with silencing the tone.
     */
    public void stop() {
        OnlineGroupManager.getInstance().getOnlineGroups().clear();
        tones.stopTone();
    }
}
