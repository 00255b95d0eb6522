package com.zenrotix.fitness.meknes.programme.model;

/**
 * One week day that a reminder may repeat on: its Calendar number, short name and chosen flag.
 */
public class DayOption {
    /**
     * Calendar.SUNDAY (1) to Calendar.SATURDAY (7), as RepeatDialog fills it.
     */
    public int day;
    public String name;
    public boolean chosen;

    public DayOption(int day, String name) {
        this.day = day;
        this.name = name;
    }
}
