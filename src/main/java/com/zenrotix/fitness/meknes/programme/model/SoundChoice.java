package com.zenrotix.fitness.meknes.programme.model;

/**
 * A notification sound: its title and its uri.
 */
public class SoundChoice {
    public String name;
    /**
     * The string form of a RingtoneManager Uri, as SoundDialog builds it.
     */
    public String uri;

    public SoundChoice(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }
}
