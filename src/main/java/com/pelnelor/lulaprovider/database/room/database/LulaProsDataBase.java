package com.pelnelor.lulaprovider.database.room.database;

import app.capture.ImageCaptureJob;

import app.media2.MediaDatabase;

import ta.v_2;

public abstract class LulaProsDataBase extends v_2 {


    /**
     *  Volatile - Ensures the value of the instance is always up to date and thus the same across threads.
     */
    public static volatile LulaProsDataBase instance = null;


    /**
     * Shared executor for database work, created once when the class loads; the argument is passed
     * through unchanged.
     */
    public static final ImageCaptureJob databaseExecutor = new ImageCaptureJob(21);



    /**
     *  @return A reference to the Data Access Object
     */
    public abstract MediaDatabase getEntityDao();

}
