/*
 * Builds a list dialog of notification sounds: first the system default under the default_sound
 * label, then each notification sound that RingtoneManager lists, each kept as a title and a uri
 * string. A tap passes the matching SoundChoice to the listener, and the dialog keeps no choice of
 * its own.
 */
package com.zenrotix.fitness.meknes.programme.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.zenrotix.fitness.meknes.programme.R;
import com.zenrotix.fitness.meknes.programme.model.SoundChoice;

import java.util.ArrayList;

/**
 * Lists the default notification sound, then the device's notification sounds; a tap hands the
 * chosen one to the listener.
 */
public class SoundDialog extends AlertDialog.Builder {

    public SoundDialog(Activity activity, final OnSoundSelectedListener listener) {
        super(activity);
        final ArrayList<SoundChoice> choices = new ArrayList<>();
        choices.add(new SoundChoice(activity.getString(R.string.default_sound),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
        RingtoneManager ringtones = new RingtoneManager(activity);
        ringtones.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtones.getCursor();
        // The uri is read at the cursor's current position, so it must be fetched inside the loop
        // before the next moveToNext; a null cursor leaves only the default entry.
        while (cursor != null && cursor.moveToNext())
            choices.add(new SoundChoice(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    ringtones.getRingtoneUri(cursor.getPosition()).toString()));
        if (cursor != null) cursor.close();
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) names[i] = choices.get(i).name;
        setTitle(R.string.sound);
        // names was built from choices in the same order, so the tapped index picks the same entry
        // in both.
        setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSoundSelected(choices.get(which));
            }
        });
    }

    public interface OnSoundSelectedListener {
        void onSoundSelected(SoundChoice soundChoice);
    }
}
