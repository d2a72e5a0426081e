package com.gallalin.ubicuos.HAF.spacefuckers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base de datos que servira de almacen de todas nuestras configuraciones y top de puntuacion
 */
public class Mydb extends SQLiteOpenHelper {
    /** Nombre de base de datos*/
    static final String dbName="myDB";
    /** Nombre de atributos de base de datos que guardan nuestros datos*/
    static final String HighScore= "highScore";
    static final String Music= "Music";
    static final String Sound= "Sound";
    static final String ID= "ID";


    /**
     * Constructor de la base de datos
     * @param context Contexto de la base de datos
     */
    public Mydb(Context context){
        // Version 1. Raising it runs onUpgrade, which drops the table along with the stored high
        // score and settings.
        super(context, dbName, null, 1);
    }

    /**
     * Metodo que se ejecuta al crear la base de datos; crea la tabla y su fila inicial
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        // The table has the same name as the database. Every column is TEXT, so the integers put
        // below are stored as text, which is why the getters compare with "1".
        db.execSQL("CREATE TABLE IF NOT EXISTS "+dbName+" ("+ID+" INTEGER PRIMARY KEY ,"+" "+HighScore+" TEXT, "+Music+" TEXT, "+Sound+" TEXT)");
        ContentValues cv = new ContentValues();
        // The single row that every getter reads and every setter updates by ID 1.
        cv.put(ID, 1);
        // Octal literal for 0, so the initial high score is stored as "0".
        cv.put(HighScore, 000000);
        cv.put(Music, 1);
        cv.put(Sound, 1);
        db.insert(dbName, null, cv);
    }

    /** Actualiza version de la base de datos*/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Discards all saved data; onCreate then restores the defaults.
        db.execSQL("DROP TABLE IF EXISTS "+dbName);
        onCreate(db);
    }


    /**
     * Obtiene high score de la base de datos
     * @return hs de la base de datos
     */
    public String getHs(){
        String myAnswer;
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor myCursor = myDB.rawQuery("SELECT "+HighScore+" FROM "+dbName, null);
        // Reads the first row with no WHERE clause, relying on the single row inserted by
        // onCreate.
        myCursor.moveToFirst();
        int index= myCursor.getColumnIndex(HighScore);
        myAnswer= myCursor.getString(index);
        myCursor.close();
        return myAnswer;
    }


    /**
     * Obtiene la configuracion de la musica de la base de datos
     * @return Devuelve el estado de la musica (on-true/off-false)
     */
    public boolean getMusic(){
        String myAnswer;
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor myCursor = myDB.rawQuery("SELECT "+Music+" FROM "+dbName, null);
        myCursor.moveToFirst();
        int index= myCursor.getColumnIndex(Music);
        myAnswer= myCursor.getString(index);
        myCursor.close();
        // Any stored value other than "1" means off.
        return myAnswer.equals("1");
    }

    /**
     * Obtiene la configuracion de sonido de la base de datos
     * @return Devuelve el estado del sonido (on-true/off-false)
     */
    public boolean getSound(){
        String myAnswer;
        SQLiteDatabase myDB = this.getReadableDatabase();
        Cursor myCursor = myDB.rawQuery("SELECT "+Sound+" FROM "+dbName, null);
        myCursor.moveToFirst();
        int index= myCursor.getColumnIndex(Sound);
        myAnswer= myCursor.getString(index);
        myCursor.close();
        return myAnswer.equals("1");
    }


    /**
     * Actualizamos el HIgh Score
     * @param highscore
     */
    public void setHs(int highscore){
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HighScore, Integer.toString(highscore));
        // Only updates. If row 1 is absent, nothing is written.
        myDB.update(dbName, cv, ID+"=?",new String[]{String.valueOf(1)});
    }


    /**
     * Actualiza el estado de la musica en la base de datos
     * @param music
     */
    public void setMusic(boolean music){
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        if(music)
            cv.put(Music, "1");
        else
            cv.put(Music, "0");
        myDB.update(dbName, cv, ID+"=?",new String[]{String.valueOf(1)});
    }

    /**
     * Actualiza el estado del sonido en la base de datos
     * @param sound
     */
    public void setSound(boolean sound){
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        if(sound)
            cv.put(Sound, "1");
        else
            cv.put(Sound, "0");
        myDB.update(dbName, cv, ID+"=?",new String[]{String.valueOf(1)});
    }
}
