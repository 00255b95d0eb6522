/*
 * Holds one row of the reminder table, field for field, as updateReminder writes it.
 * scheduleReminder parses time as hour and minute split on a colon, and only an enabled value of 1
 * gets an alarm. ReminderReceiver matches repeatDays against today's Calendar day number, so it
 * must hold bare numbers joined by commas, as buildRepeatDays makes them.
 */
package com.zenrotix.fitness.meknes.programme.model;

/**
 * A stored reminder: time as HH:MM, enabled as 1/0, repeat days as comma-separated Calendar days.
 */
public class Reminder {
    /**
     * Keys the database row, the alarm's request code and the posted notification, so two
     * reminders sharing an id would share all three.
     */
    private int id;
    private String time;
    private int enabled;
    private String repeatText;
    private String repeatDays;
    private String soundName;
    private String soundUri;

    public Reminder(int id, String time, int enabled, String repeatText, String repeatDays,
                    String soundName, String soundUri) {
        this.id = id;
        this.time = time;
        this.enabled = enabled;
        this.repeatText = repeatText;
        this.repeatDays = repeatDays;
        this.soundName = soundName;
        this.soundUri = soundUri;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getRepeatText() {
        return repeatText;
    }

    public void setRepeatText(String repeatText) {
        this.repeatText = repeatText;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }
}
