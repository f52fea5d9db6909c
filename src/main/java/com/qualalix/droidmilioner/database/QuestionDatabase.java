/*
 * Keeps quiz questions in an SQLite table whose question and answer texts are encrypted with a
 * Triple-DES key kept in a private file. The constructor loads or creates that key through
 * FileSaveLoad before any query can run. The key and Cipher are static, so all instances share
 * whichever pair was set up last. saveQuestions encrypts each question on the way in, and
 * getRandomQuestions picks distinct random rows of one difficulty and decrypts them back into
 * Question objects. Each public method opens the database and closes it again before returning.
 */
package com.qualalix.droidmilioner.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.ProgressBar;

import com.qualalix.droidmilioner.Question;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class QuestionDatabase extends SQLiteOpenHelper
{

    /**
     * Static, so every instance reuses the key and Cipher from the most recent initCipher call.
     * Rows written under one key only decrypt with that same key.
     */
    private static String cipherAlgorithm = "DESede";
    private static Key secretKey = null;
    private static Cipher cipher = null;

    private final String keyFileName = "database_key.bin";

    private final String tableName = "questions";
    private final String idColumn = "id";
    private final String questionTextColumn = "question_text";
    private final String answer1Column = "answer1";
    private final String answer2Column = "answer2";
    private final String answer3Column = "answer3";
    private final String answer4Column = "answer4";
    private final String correctAnswerIndexColumn = "correct_answer_index";
    /**
     * The column name is used as written in every query and in the CREATE statement, so renaming
     * it here alone would not match tables that already exist.
     */
    private final String difficultyColumn = "dificulty";

    private Context context;

    /**
     * Schema version 1 is passed here. Raising it makes onUpgrade drop every stored question.
     */
    public QuestionDatabase(Context context)
    {
        super(context, "questionsBase.db", null, 1);
        this.context = context;
        initCipher();
    }

    /**
     * The shared Cipher serves both directions, so it is re-initialised on each call. Both methods
     * convert with the platform default charset, so text only round-trips if that charset is the
     * same when writing and when reading.
     */
    private static String decrypt(byte[] encryptedQuestion)
            throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException
    {
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] utf8 = cipher.doFinal(encryptedQuestion);
        return new String(utf8);
    }

    private static byte[] encrypt(String normalQuestion)
            throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException
    {
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] utf8 = normalQuestion.getBytes();
        return cipher.doFinal(utf8);
    }

    /**
     * If the key file is missing or cannot be read, a fresh key is generated and saved over it.
     * Rows already stored under the old key then fail to decrypt, and getRandomQuestions skips
     * them. Exceptions are only printed, so cipher can stay null after an algorithm or I/O
     * failure.
     */
    private void initCipher()
    {
        try
        {
            secretKey = (Key)FileSaveLoad.loadObject(keyFileName, context);
        }
        catch(Exception e)
        {
            secretKey = null;
            e.printStackTrace();
        }

        try
        {
            if(secretKey == null)
            {
                secretKey = KeyGenerator.getInstance(cipherAlgorithm).generateKey();
                FileSaveLoad.saveObject(secretKey, keyFileName, context);
            }

            cipher = Cipher.getInstance(cipherAlgorithm);
        }
        catch(NoSuchAlgorithmException e1)
        {
            e1.printStackTrace();
        }
        catch(NoSuchPaddingException e1)
        {
            e1.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getQuestionCount()
    {
        SQLiteDatabase database = getReadableDatabase();
        // Every row is selected and then counted through the cursor, so no COUNT aggregate is
        // involved.
        String countQuery = "SELECT  * FROM " + tableName;
        Cursor cursor = database.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        database.close();
        return cnt;
    }

    /**
     * Returns distinct rows of the given difficulty in random order. Rows that fail to decrypt are
     * dropped silently, and no more rows are drawn than match, so the list can be shorter than
     * count. If no row matches, the list is empty.
     */
    public ArrayList<Question> getRandomQuestions(int difficulty, int count)
    {
        ArrayList<Question> questions = new ArrayList<Question>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor c =
                database.query(tableName, new String[]
                        {
                                idColumn, questionTextColumn, answer1Column, answer2Column, answer3Column,
                                answer4Column, correctAnswerIndexColumn, difficultyColumn
                        },
                        difficultyColumn + "=?", new String[]
                                { String.valueOf(difficulty) }, null, null, null);

        if(c.getCount() > 0)
        {
            // Holds cursor positions, capped at the number of matching rows. A count of 0 gives an
            // empty array and an empty result, and a negative count throws when the array is
            // created.
            int[] indexes = new int[Math.min(count, c.getCount())];
            boolean similarIndexes;
            Random rand = new Random();
            // Redraws the whole set until no two positions are equal. abs of nextInt() % n yields
            // 0 to n-1. When count equals the number of matches, every draw must be a permutation.
            // For 5 of 5 that chance is 120/3125, about 3.8%, which takes roughly 26 rounds on
            // average.
            do
            {
                for(int i = 0; i < indexes.length; i++)
                    indexes[i] = Math.abs(rand.nextInt() % c.getCount());

                similarIndexes = false;
                for(int i = 0; i < indexes.length; i++)
                    for(int k = i; k < indexes.length; k++)
                        if(i != k && indexes[i] == indexes[k])
                        {
                            similarIndexes = true;
                            break;
                        }

            } while(similarIndexes);

            for(int i = 0; i < indexes.length; i++)
            {
                // The getBlob indexes follow the projection order: 1 is the question text, 2 to 5
                // are the answers, 6 is the correct index and 7 is the difficulty.
                c.moveToPosition(indexes[i]);
                try
                {
                    String[] answers = new String[4];
                    answers[0] = decrypt(c.getBlob(2));
                    answers[1] = decrypt(c.getBlob(3));
                    answers[2] = decrypt(c.getBlob(4));
                    answers[3] = decrypt(c.getBlob(5));

                    // The last argument is the row's position in this cursor, not the value of the
                    // id column.
                    Question q = new Question(decrypt(c.getBlob(1)),
                            answers, c.getInt(6), c.getInt(7), indexes[i]);

                    questions.add(q);
                }
                catch(Exception e)
                {
                }
            }
        }
        c.close();
        database.close();

        return questions;
    }

    /**
     * Each question must supply at least four answers, because indexes 0 to 3 are read. The id
     * column is never bound, so SQLite assigns it. All rows go into one transaction, which commits
     * only if setTransactionSuccessful runs after the last insert.
     */
    public boolean saveQuestions(ArrayList<Question> questions, ProgressBar progress)
    {
        try
        {
            SQLiteDatabase database = getWritableDatabase();
            DatabaseUtils.InsertHelper insert =
                    new DatabaseUtils.InsertHelper(database, tableName);

            int questionIndex = insert.getColumnIndex(questionTextColumn);
            int answer1Index = insert.getColumnIndex(answer1Column);
            int answer2Index = insert.getColumnIndex(answer2Column);
            int answer3Index = insert.getColumnIndex(answer3Column);
            int answer4Index = insert.getColumnIndex(answer4Column);
            int correctAnswerIndex = insert.getColumnIndex(correctAnswerIndexColumn);
            int difficultyIndex = insert.getColumnIndex(difficultyColumn);

            if(progress != null)
            {
                progress.setMax(questions.size());
                progress.setProgress(0);
            }

            try
            {
                // Disk syncing is switched off for the bulk insert, and the finally block puts it
                // back to NORMAL whether or not the inserts succeed.
                database.execSQL("PRAGMA synchronous=OFF");
                database.setLockingEnabled(false);
                database.beginTransaction();
                for(int i = 0; i < questions.size(); i++)
                {
                    insert.prepareForInsert();
                    insert.bind(questionIndex, encrypt(questions.get(i).getText()));
                    insert.bind(answer1Index, encrypt(questions.get(i).getAnswers()[0]));
                    insert.bind(answer2Index, encrypt(questions.get(i).getAnswers()[1]));
                    insert.bind(answer3Index, encrypt(questions.get(i).getAnswers()[2]));
                    insert.bind(answer4Index, encrypt(questions.get(i).getAnswers()[3]));
                    insert.bind(correctAnswerIndex, questions.get(i).getCorrectAnswerIndex());
                    insert.bind(difficultyIndex, questions.get(i).getDifficulty());
                    insert.execute();

                    // The bar is only advanced while i + 1 is below the maximum. With 10
                    // questions, the last value set is 9.
                    if(progress != null && (i + 1) < progress.getMax())
                        progress.setProgress(i + 1);
                }
                database.setTransactionSuccessful();
            }
            catch(Exception e)
            {
                // An exception in the loop is caught here, so endTransaction rolls back every row
                // of this call, yet execution still reaches return true. False comes only from
                // failures outside this inner block, such as opening the database.
                e.printStackTrace();
            }
            finally
            {
                database.endTransaction();
                database.setLockingEnabled(true);
                database.execSQL("PRAGMA synchronous=NORMAL");
                if(insert != null)
                    insert.close();
            }
            database.close();
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    public void clearQuestions()
    {
        SQLiteDatabase database = getWritableDatabase();
        database.delete(tableName, null, null);
        // VACUUM rebuilds the file so the space freed by deleting every row is returned. It runs
        // outside any transaction here.
        database.execSQL("VACUUM");
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // id INTEGER PRIMARY KEY aliases the rowid, which is why inserts that leave it out still
        // get ids. The text columns have TEXT affinity, but the encrypted byte arrays bound to
        // them are stored as blobs and read back with getBlob.
        final String CREATE_COMMAND = "CREATE TABLE " + tableName + " (" +
                idColumn + " INTEGER PRIMARY KEY," +
                questionTextColumn + " TEXT," +
                answer1Column + " TEXT," +
                answer2Column + " TEXT," +
                answer3Column + " TEXT," +
                answer4Column + " TEXT," +
                correctAnswerIndexColumn + " INTEGER," +
                difficultyColumn + " INTEGER);";

        database.execSQL(CREATE_COMMAND);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Every stored question is lost on a version change, and the table is recreated empty.
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        // Creating tables again
        onCreate(database);
    }


}
