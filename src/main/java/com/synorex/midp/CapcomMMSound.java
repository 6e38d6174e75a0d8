package com.synorex.midp;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays sounds by index through a small set of shared players. Sounds wait in a FIFO queue that
 * playCued drains one entry per call. When a player reaches end of media, its last sound is queued
 * again.
 */
public final class CapcomMMSound implements PlayerListener
{
    private       Player[]  player;                 //Collection of players which are instantiated and shared between sounds.  
    private static final String[] protocolNames =   {"audio/midi", "audio/x-wav", "audio/amr", "audio/mp3"};    //All of the protocols and the extensions of the sounds to be played.
    private static final String[] extensions =      {".mid", ".wav", ".amr", ".mp3"};
    private       byte[]    protocol;           //The protocol of the sound determines which protocolName and extension in the global arrays to use. This is set by addResources().
    private       byte[]    loopCount;          //The loop count of each sound.  Set by addResources().
    private       String[]  soundStringMap;     //Set by addResources().
    private       byte[]    playerMap;          //Set by addResources().  This is the array which specifies which player each sound belongs to.
    private       byte[]    volume;             //The volume of each sound, from 0 to 100.  Set by setVolume().
    private       byte[]    lastPlayedSound;    //We need to keep track of which sound was last played on each player.  So we can associate the corresponding sound to the player that has finished and cue it.
    /**
     * Stop-all is stored as 63. A stop request for sound s is stored as 64 + s, so s can be at
     * most 63 to fit in a byte. -1 marks an empty slot.
     */
    private       byte[]    queue;              //FIFO Cue of all sounds which are waiting to be played.  Entries of 63 and above are stop requests.
    private       byte      cueIndex;           //Index of the last queued entry.  If its -1 then the queue is empty.
    private       byte      interruptReturnFrames;
    /**
     * Starts at 0, as do the per-sound volumes, so nothing is audible until setMasterVolume and
     * setVolume are called.
     */
    private       byte      masterVolume;
    private       boolean   returnToCueOnError = true; //Flag which puts the sound back in the cue if it could not be prepared or started.
    private static int STATE_CHECK_ATTEMPTS = 10;
    /***
     * The constructor sets the number of players, sounds and the queue size.
     * @param numPlayers
     * @param numSounds
     * @param queueSize
     */
    public CapcomMMSound(int numPlayers, int numSounds, int queueSize)
    {
        player =        new Player[numPlayers];
        lastPlayedSound=new byte[numPlayers];
        playerMap =     new byte[numSounds];    //determines which players are shared    
        loopCount =     new byte[numSounds];
        volume =        new byte[numSounds];
        queue =         new byte[queueSize];
        clearCue();
    }
    /***
     * Sets the arrays which link each sound to its file, format, player and loop count.
     * @param newProtocol
     * @param newSoundStringMap
     * @param newPlayerMap
     * @param newLoopCount
     */
    public final void addResources(byte[] newProtocol, String[] newSoundStringMap, byte[] newPlayerMap, byte[] newLoopCount)
    {
        protocol =       newProtocol;
        soundStringMap = newSoundStringMap;
        playerMap =      newPlayerMap;
        loopCount =      newLoopCount;
    }
    //Gets the next sound to play and *attempts* to play it.
    public final void playCued()
    {
        //Wait while interrupt frames remain.
        if (--interruptReturnFrames > 0) return;
        // Resetting keeps the counter from running further below zero on idle calls. A value of 3
        // makes two calls return early and the third one proceed.
        interruptReturnFrames = 0;

        //Check for stopAll and stopSpecificPlayer.  
        if (cueIndex >= 0 && queue[0] == 63)
        {
            // The stop-all entry is consumed, then stopAll clears the rest of the queue, so sounds
            // queued behind it are dropped.
            popSound();
            stopAll();
            return;
        }
        else if(cueIndex >= 0 && queue[0] >= 64) //If the queue's first entry is 64 or over, then it is a stopPlayer entry.
        {
            //If the next sound in the queue is a stopPlayer(index) where index = sound - 64, then stop the player
            stopAssociatedPlayer((byte) (popSound() - 64));
            // Only one queue entry is handled per call.
            return;
        }
        else if (cueIndex >= 0 && !(player[playerMap[queue[0]]] != null && player[playerMap[queue[0]]].getState() == Player.STARTED)) //If the player is currently playing something, don't even waste time preparing the next sound.
        {
            // Reached only when the head sound's player is not STARTED. While it is, the head and
            // every entry behind it wait, even sounds mapped to other players.
            try
            {

                byte sound = popSound();                    //Remove sound from the queue before attempting to bring the player to a prefetched state as an error may be thrown at any stage during the execution of the preparePlayer(sound)
                // A failed sound goes to the tail, not back to the head, so it is retried after
                // the entries already queued.
                if (!preparePlayer(sound) && returnToCueOnError) {cueSound(sound); return;}
                //Ok, everything is in place to try playing a song.  Set the volume and start the song.

                ((VolumeControl) player[playerMap[sound]].getControl("VolumeControl")).setLevel(volume[sound] * masterVolume / 100);
                // The level set above is the sound volume scaled by the master volume, e.g. 80 *
                // 50 / 100 = 40.
                if (!startPlayer(sound) && returnToCueOnError) cueSound(sound);
            }
            catch (Exception e) {      /* Errors are ignored. */}
        }
    }
    
    /*
     * The queue adds a sound to the FIFO queue
     */
    public final void cueSound(byte sound)
    {
        // When the queue is full, cueIndex stays on the last slot and the new sound overwrites the
        // previous tail.
        cueIndex = (byte) (cueIndex + 1 > queue.length - 1 ? queue.length - 1 : ++cueIndex);
        queue[cueIndex] = sound;
    }
    /*
     * This function empties the queue.
     */
    private void clearCue()
    {
        for (int i = 0; i < queue.length; i++) queue[i] = -1;
        cueIndex = -1;
    }
    /*
     * Stops all players and empties the queue.
     */
    public final void stopAll()
    {
        for (int i = 0; i < player.length; i++)
            if (player[i] != null) stopPlayer(i);
        clearCue();
    }
    /*
     * Stops just the player associated with the passed sound.        
     */
    public final void stopAssociatedPlayer(byte sound)
    {
        // Stops whatever is playing on that player, which may be another sound that shares it.
        stopPlayer(playerMap[sound]);
    }
    /*
     * This function provides the ability to preload the next sound.
     */
    public final void preloadSound(byte sound)
    {
        preparePlayer(sound);
        // Recording it as last played makes this player's next end of media queue this sound. The
        // prepare result is ignored.
        lastPlayedSound[playerMap[sound]] = sound;
    }
    
    public final void setVolume(byte[] sentVolume)
    {
        volume = sentVolume;
    }
    public final void setMasterVolume(byte sentVolume)
    {
        masterVolume = sentVolume;
    }
    /*
     * This function stops the associated player.
     */
    private void stopPlayer(int whichPlayer)
    {
        try
        {
            if (player[whichPlayer] != null && player[whichPlayer].getState() != Player.CLOSED)
            {
                player[whichPlayer].stop();
                // Polls at most 11 times, about 1 ms apart. A player still STARTED after that is
                // left as it is.
                for (int i = 0; i <= STATE_CHECK_ATTEMPTS && player[whichPlayer].getState() == Player.STARTED; i++) Thread.sleep(1); //Wait for it to stop playing.
            }
        }
        catch (Exception e) {    /* Errors are ignored. */}
    }
    
    
    //=========================================CUE AND PLAYER FUNCTIONS ========================================
    //Removes the first element in the queue and shifts everything forward.  Returns the removed element.
    private byte popSound()
    {
        byte sound = queue[0];
        for (int i = 0; i < queue.length - 1; i++) queue[i] = queue[i + 1];
        queue[queue.length - 1] = -1;
        // Clamped at -1, so popping an empty queue returns -1 and keeps the queue empty.
        cueIndex = (cueIndex - 1 < -1 ? -1 : --cueIndex);                    //Reposition the cueIndex to indicate the index of the last non-null(-1) element.
        return sound;
    }
    //Try a certain number of time to make sure the Player has been realized, then prefetch it.
    private boolean preparePlayer(int sound)
    {
        try
        {
            // Closing and dropping the previous player before creating the next keeps at most one
            // player alive per slot. The gc call and short sleep give the device a chance to free
            // its resources first.
            if (player[playerMap[sound]] != null) player[playerMap[sound]].close();
            player[playerMap[sound]] = null;
            System.gc();
            Thread.sleep(1);
            // For sound name "shot" with protocol 1 this opens "/Sound/shot.wav" as "audio/x-wav".
            // A null from createPlayer makes realize throw, which ends in a false return.
            player[playerMap[sound]] = createPlayer(("/Sound/" + soundStringMap[sound] +  "").concat(extensions[protocol[sound]]), protocolNames[protocol[sound]]);
            player[playerMap[sound]].realize();
            // Checks for REALIZED up to 11 times, 1 ms apart, and reports failure if it never
            // arrives.
            for (int i = 0; i <= STATE_CHECK_ATTEMPTS; i++)
            {
                if (player[playerMap[sound]].getState() == Player.REALIZED) break; 
                else if (i == STATE_CHECK_ATTEMPTS) return false;
                Thread.sleep(1);
            }
            player[playerMap[sound]].prefetch();
            return true;
        }
        catch (Exception e) {}
        return false;
    }
    //Play the sound
    private boolean startPlayer(byte sound)
    {
        try
        {
            // 1 is the player default, so it is not set. A count of 0 makes setLoopCount throw,
            // which reports the start as failed.
            if (loopCount[sound] != 1) player[playerMap[sound]].setLoopCount(loopCount[sound]);
            player[playerMap[sound]].start();
            // Recorded only after a successful start, so a failed start leaves the previous sound
            // as the one re-queued on end of media.
            lastPlayedSound[playerMap[sound]] = sound;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    //Create a player from the protocols and extensions array.
    private Player createPlayer(String soundString, String mediaType)
    {
        try
        {
            // Loads from the application's resources. Any failure yields null.
            return Manager.createPlayer(getClass().getResourceAsStream(soundString), mediaType);
        }
        catch (Exception e) {}
        return null;
    }
    /*
     * This function gets called by the players.  When a sound finishes, the sound last played on that player is cued again.
     */
    public final void playerUpdate(Player whichPlayer, String event, Object eventData)
    {
        try
        {
            if (event == PlayerListener.END_OF_MEDIA)
            {
                //This gets the player index based of the pointer to the player.
                byte whichPlayerIndex = -1;
                // Players are matched by identity, so events from a player already closed and
                // replaced by preparePlayer find no index and are ignored.
                for (byte i = 0; i < player.length; i++)
                    if (player[i] == whichPlayer)
                    {
                        whichPlayerIndex = i;
                        break;
                    }
                //If the player was found, add the associated sound to the cue.
                if (whichPlayerIndex != -1) cueSound(lastPlayedSound[whichPlayerIndex]);
            }
        }
        catch (Exception e)
        {
        }
    }
}
