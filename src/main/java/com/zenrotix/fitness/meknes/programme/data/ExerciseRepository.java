/*
 * Keeps the app's SQLite database "programme.db". onCreate builds the exercise, workout and
 * reminder tables once, when the file is first made, and seeds the first two from the static
 * arrays. Each query method reads on the helper's connection and calls close() before returning,
 * so callers get plain lists with no open cursor, and the next call reopens the database.
 * getWorkOutExercises interleaves header rows for the pinned-section list, and updateReminder
 * writes a Reminder back by its id.
 */
package com.zenrotix.fitness.meknes.programme.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrotix.fitness.meknes.programme.model.Exercise;
import com.zenrotix.fitness.meknes.programme.model.Reminder;

import java.util.ArrayList;

/**
 * The app's SQLite store: exercises by type, workouts by day in named sections, and reminders.
 */
public class ExerciseRepository extends SQLiteOpenHelper {

    // id, type, name, detail, picture under assets/
    private static final Object[][] EXERCISES = {
            {1, 1, "Push-up", "Lower the chest to the floor and push back up.", "images/push_up.png"},
            {2, 1, "Squat", "Sit back until the thighs are level, then stand.", "images/squat.png"},
            {3, 1, "Plank", "Rest on the forearms and toes, body straight.", "images/plank.png"},
            {4, 2, "Jumping jacks", "Jump the feet apart, arms overhead, and back.", "images/jumping_jacks.png"},
            {5, 2, "Lunge", "Step forward, lower the back knee, step back.", "images/lunge.png"},
            {6, 2, "Burpee", "Squat, kick back to a plank, return, jump.", "images/burpee.png"},
    };
    // workout, day, section, exercise id, in the order they are done
    private static final Object[][] WORKOUTS = {
            {1, 1, "Warm-up", 4}, {1, 1, "Warm-up", 5}, {1, 1, "Strength", 1}, {1, 1, "Strength", 2},
            {1, 2, "Warm-up", 4}, {1, 2, "Core", 3}, {1, 2, "Core", 6},
    };

    public ExerciseRepository(Context context) {
        // Schema version 1: onCreate runs only when no database file exists yet, so edits to the
        // seed arrays do not reach a database that already exists.
        super(context, "programme.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY, type INTEGER, name TEXT, detail TEXT, image TEXT)");
        // The AUTOINCREMENT id follows insert order, which getWorkOutExercises uses through ORDER
        // BY w.id to list a day's exercises in seed order.
        db.execSQL("CREATE TABLE workout (id INTEGER PRIMARY KEY AUTOINCREMENT, workout INTEGER, day INTEGER, section TEXT, exercise INTEGER)");
        db.execSQL("CREATE TABLE reminder (id INTEGER PRIMARY KEY, time TEXT, enabled INTEGER, repeat_text TEXT, repeat_days TEXT, sound_name TEXT, sound_uri TEXT)");
        // Each seed row is bound as the statement's arguments position by position, so the arrays'
        // element order must match the column lists.
        for (Object[] row : EXERCISES)
            db.execSQL("INSERT INTO exercise (id, type, name, detail, image) VALUES (?, ?, ?, ?, ?)", row);
        for (Object[] row : WORKOUTS)
            db.execSQL("INSERT INTO workout (workout, day, section, exercise) VALUES (?, ?, ?, ?)", row);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Exercise> getExercisesByType(int type) {
        ArrayList<Exercise> exercises = new ArrayList<>();
        // Rows come back in id order, so a row inserted without an id gets the next rowid and
        // comes last; only name, detail and image are kept, as itemType 0 rows.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, detail, image FROM exercise WHERE type = ? ORDER BY id",
                new String[]{String.valueOf(type)});
        while (cursor.moveToNext())
            exercises.add(new Exercise(0, cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        cursor.close();
        close();
        return exercises;
    }

    /**
     * The day's exercises in order, with a header row (itemType 1, named after its section) before
     * each section.
     */
    public ArrayList<Exercise> getWorkOutExercises(int workout, int day) {
        ArrayList<Exercise> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT w.section, e.name, e.detail, e.image FROM workout w"
                        + " JOIN exercise e ON e.id = w.exercise WHERE w.workout = ? AND w.day = ? ORDER BY w.id",
                new String[]{String.valueOf(workout), String.valueOf(day)});
        String section = null;
        while (cursor.moveToNext()) {
            // Example for workout 1, day 2: the sections Warm-up, Core, Core give Warm-up header,
            // Jumping jacks, Core header, Plank, Burpee, five rows. A header is added whenever the
            // section differs from the previous row's, so a section that comes back later gets a
            // second header.
            if (!cursor.getString(0).equals(section)) {
                section = cursor.getString(0);
                rows.add(new Exercise(1, section, null, null));
            }
            rows.add(new Exercise(0, cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        close();
        return rows;
    }

    public void updateReminder(Reminder reminder) {
        // Matches by id only; when no reminder row has that id, the update changes nothing.
        getWritableDatabase().execSQL("UPDATE reminder SET time = ?, enabled = ?, repeat_text = ?, repeat_days = ?,"
                        + " sound_name = ?, sound_uri = ? WHERE id = ?",
                new Object[]{reminder.getTime(), reminder.getEnabled(), reminder.getRepeatText(),
                        reminder.getRepeatDays(), reminder.getSoundName(), reminder.getSoundUri(), reminder.getId()});
        close();
    }
}
