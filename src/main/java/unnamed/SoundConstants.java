package unnamed;

/**
 * Sound file names, played from /Sound/<name> with the extension that soundInit gives each entry.
 */
public interface SoundConstants
{
    //Full sound: entries 0 to 13 are .mid, 14 to 21 are .wav.
    public static final String g_soundFilenames[] =
    {
                "level1", "sound_test", "level2", "level3", "level4", "level5", "boss", "boss_warning",
                "game_over", "victory", "level_complete", "title", "ending", "high_scores",
                "extra_life", "explosion", "shot", "powerup", "player_hit", "hit", "smart_bomb", "score",
            };
    //MIDI only: the first 14 sounds of the full set.
    public static final String g_midiOnlyFilenames[] =
    {
                "level1", "sound_test", "level2", "level3", "level4", "level5", "boss", "boss_warning",
                "game_over", "victory", "level_complete", "title", "ending", "high_scores",
            };
    //Basic: the music that every track falls back to, and the sound test.
    public static final String g_basicFilenames[] =
    {
                "level1", "sound_test",
            };
}
