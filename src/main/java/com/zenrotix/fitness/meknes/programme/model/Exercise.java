/*
 * One list row: an exercise with its name, detail text and asset picture path, or, when itemType
 * is not 0, a header whose name is the section and whose detail and picture are null. day and
 * checked start at 0 and false and are set later, by picking and by the row checkbox.
 */
package com.zenrotix.fitness.meknes.programme.model;

/**
 * One exercise row, or a section header row when itemType is not 0.
 */
public class Exercise {
    public int itemType;
    private String name;
    private String detail;
    private String imagePath;
    private int day;
    private boolean checked;

    public Exercise(int itemType, String name, String detail, String imagePath) {
        this.itemType = itemType;
        this.name = name;
        this.detail = detail;
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
