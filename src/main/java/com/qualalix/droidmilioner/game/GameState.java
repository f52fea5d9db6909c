/*
 * Runs one quiz session: up to fifteen questions drawn five per difficulty, the player's money,
 * the checkpoints, the lifelines and a per-question timer. setMode must be called first. It opens
 * QuestionDatabase, loads and shuffles the questions, and sets the currentQuestion and
 * questionIndex that most other methods read. nextQuestion credits the prize for the question just
 * answered and moves on. Each lifeline and each penalty subtracts from money and adds the same
 * amount to lifelineCost, which getAvailableFunds later deducts from the checkpoint sum after a
 * loss. A lifeline works once; calling it again returns null or does nothing.
 */
package com.qualalix.droidmilioner.game;

import android.content.Context;
import android.os.SystemClock;

import com.qualalix.droidmilioner.Question;
import com.qualalix.droidmilioner.database.QuestionDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameState
{

    private QuestionDatabase database;
    private Question currentQuestion;
    /**
     * The lifeline flags start false and are set once their lifeline is spent. The checkpoint
     * flags are set by nextQuestion and never cleared. hintAccurate records whether the last phone
     * hint named the correct answer.
     */
    private boolean audienceUsed, phoneFriendUsed, fiftyFiftyUsed,
            swapUsed, checkpoint1Reached, checkpoint2Reached, hintAccurate = true,
            finished;
    private GameMode mode;
    /**
     * questionIndex is the zero-based position in questions. lifelineCost totals every lifeline
     * charge and round penalty, kept apart from money so a loss can deduct it from the checkpoint
     * sum.
     */
    private int questionIndex, money, lifelineCost;
    private ArrayList<Question> questions;

    /** How long one question may be shown before a round penalty, in milliseconds. */
    private static final long TIME_LIMIT = 30000;
    /**
     * Timer start in elapsedRealtime milliseconds. setMode, nextQuestion, swapQuestion and
     * onTimeLimitReached each reset it.
     */
    private long questionShownAt;

    /**
     * Entry i is the amount added for answering question i, not a running total. The first five
     * sum to 3000 and the first ten to 96000, matching the checkpoint sums in getAvailableFunds;
     * all fifteen sum to 3000000.
     */
    private int[] prizeLadder =
    {300, 300, 300, 600, 1500, 3000, 6000, 12000, 24000, 48000, 96000, 183000, 375000, 750000, 1500000};

    private Context context;

    public GameState(Context context)
    {
        this.context = context;
        audienceUsed = false;
        phoneFriendUsed = false;
        fiftyFiftyUsed = false;
        swapUsed = false;
        finished = false;
    }

    /**
     * With lost false, returns current money. With lost true, returns the reached checkpoint sum
     * minus every lifeline cost and penalty so far, or 0 before checkpoint 1.
     */
    public int getAvailableFunds(boolean lost)
    {
        // After a loss with checkpoint 1 reached and one lifeline used, the result is 3000 - 1500
        // = 1500. With three lifelines it would be 3000 - 4500 = -1500, so the result can be
        // negative.
        if(mode == GameMode.GAME)
        {
            if(!lost)
                return money;
            if(checkpoint2Reached)
                return (96000 - lifelineCost);
            else if(checkpoint1Reached)
                return (3000 - lifelineCost);
            else return 0;
        }
        else
        {
            if(!lost)
                return money;
            if(checkpoint2Reached)
                return (96000 - lifelineCost);
            else if(checkpoint1Reached)
                return (3000 - lifelineCost);
            else return 0;
        }
    }

    /**
     * Difficulties are requested in the order 0, 1, 2, so indexes 0-4, 5-9 and 10-14 form the
     * blocks that swapQuestion searches. A short draw for one difficulty shifts the later
     * questions down and leaves fewer than fifteen.
     */
    public void loadQuestions()
    {
        ArrayList<Question> temp = new ArrayList<Question>();
        questions = new ArrayList<Question>();
        temp.addAll(database.getRandomQuestions(0, 5));
        temp.addAll(database.getRandomQuestions(1, 5));
        temp.addAll(database.getRandomQuestions(2, 5));

        for(int i = 0; i < temp.size(); i++)
            questions.add(shuffleAnswers(temp.get(i)));
    }

    /**
     * Mutates and returns the same Question. The correct answer is found again by its text, so if
     * two answers are equal, the index ends on the last of them.
     */
    private Question shuffleAnswers(Question question)
    {
        String[] originalAnswers = question.getAnswers();
        String correctAnswer = originalAnswers[question.getCorrectAnswerIndex()];

        ArrayList<String> shuffled = new ArrayList<String>();
        for(int i = 0; i < originalAnswers.length; i++)
            shuffled.add(originalAnswers[i]);
        Collections.shuffle(shuffled);
        String[] answers = new String[4];
        for(int i = 0; i < shuffled.size(); i++)
        {
            if(correctAnswer.equals(shuffled.get(i)))
                question.setCorrectAnswerIndex(i);
            answers[i] = shuffled.get(i);
        }
        question.setAnswers(answers);
        return question;
    }

    /**
     * Resets index, money and lifelineCost, but not the lifeline or checkpoint flags, which only
     * the constructor clears. questions.get(0) throws if no questions were loaded.
     */
    public void setMode(GameMode mode)
    {
        this.mode = mode;

        database = new QuestionDatabase(context);

        questionIndex = 0;
        money = 0;

        loadQuestions();
        currentQuestion = questions.get(questionIndex);
        questionShownAt = SystemClock.elapsedRealtime();
        lifelineCost = 0;
    }

    public boolean isCorrectAnswer(int option)
    {
        // option uses the same 0-3 order as the shuffled answers.
        return (option == currentQuestion.getCorrectAnswerIndex());
    }

    public void addWinnings(int income)
    {
        money += income;
    }

    public void setFinished(boolean state)
    {
        finished = state;
    }

    /**
     * The prize is added before advancing, so when the checkpoint flags are set at index 5 and 10,
     * money stands at 3000 and 96000 before costs. The method returns false after the fifteenth
     * answer and leaves currentQuestion unchanged. Otherwise questions must hold the next index.
     */
    public boolean nextQuestion()
    {
        addWinnings(prizeLadder[questionIndex]);
        questionIndex++;
        if(questionIndex == 5)
            checkpoint1Reached = true;
        if(questionIndex == 10)
            checkpoint2Reached = true;
        if(questionIndex != 15)
        {
            currentQuestion = questions.get(questionIndex);
            questionShownAt = SystemClock.elapsedRealtime();
            return true;
        }
        else
            return false;
    }

    /**
     * Tiers by questionIndex: 0-2 cost 5, 3-5 cost 15, 6-8 cost 115, 9-11 cost 225 and 12-14 cost
     * 555; 15 or more costs nothing. For example, at index 7 money drops by 115 and lifelineCost
     * rises by 115.
     */
    public void applyRoundPenalty()
    {
        int penalty = 0;

        if(questionIndex < 3)
            penalty = 5;
        if(questionIndex >= 3 && questionIndex < 6)
            penalty = 15;
        if(questionIndex >= 6 && questionIndex < 9)
            penalty = 115;
        if(questionIndex >= 9 && questionIndex < 12)
            penalty = 225;
        if(questionIndex >= 12 && questionIndex < 15)
            penalty = 555;

        money -= penalty;
        lifelineCost += penalty;
    }

    /**
     * True once the current question has been shown for the whole time limit.
     */
    public boolean isTimeLimitReached()
    {
        // elapsedRealtime counts from boot, including sleep, so changing the wall clock does not
        // move the limit. Nothing here fires by itself; the caller must poll.
        return SystemClock.elapsedRealtime() - questionShownAt >= TIME_LIMIT;
    }

    /**
     * Costs one round penalty and starts the time limit anew.
     */
    public void onTimeLimitReached()
    {
        applyRoundPenalty();
        // Restarting the clock means the next penalty needs another full TIME_LIMIT.
        questionShownAt = SystemClock.elapsedRealtime();
    }

    public boolean canWalkAway()
    {
        // Walking away is allowed only in GAME mode, and only after at least one correct answer.
        return (mode == GameMode.GAME && questionIndex > 0);
    }

    public int[] audiencePoll()
    {
        if(!audienceUsed)
        {
            int[] pollResult = new int[4];
            int difficulty = currentQuestion.getDifficulty();
            int correctAnswerIndex = currentQuestion.getCorrectAnswerIndex();

			/*
             * Варианты, исключённые подсказкой 50/50, не получают голосов
			 */
            if(currentQuestion.getDisabledOptions().size() > 0)
            {
                pollResult[currentQuestion.getDisabledOptions().get(0)] = 0;
                pollResult[currentQuestion.getDisabledOptions().get(1)] = 0;
            }

			/*
			 * Процент голосов зависит от сложности вопроса
			 */
            Random rand = new Random();
            // The correct answer starts at 50-99. Each other live option then gets nextInt(100 -
            // sum), which stays below the share still left, so the bound stays positive. For
            // example, correct 70, then 12, 5 and 0 give a sum of 87, and the while loop adds 13,
            // leaving the correct answer at 83.
            if(difficulty == 0)
            {
                int sum = 0;
                // Правильный ответ
                pollResult[correctAnswerIndex] = rand.nextInt(50) + 50;
                sum += pollResult[correctAnswerIndex];

                for(int i = 0; i < 4; i++)
                {
                    if(currentQuestion.getDisabledOptions().size() > 0)
                        if((i != correctAnswerIndex) && (i != currentQuestion.getDisabledOptions().get(0)) && (i != currentQuestion.getDisabledOptions().get(1)))
                        {
                            int votes = new Random().nextInt(100 - sum);
                            sum += votes;
                            pollResult[i] = votes;
                        }
                        else {}
                    else if(i != correctAnswerIndex)
                    {
                        int votes = new Random().nextInt(100 - sum);
                        sum += votes;
                        pollResult[i] = votes;
                    }
                }

                // Остаток до 100% добавляется правильному ответу
                if(sum != 100)
                {
                    while(sum != 100)
                    {
                        pollResult[correctAnswerIndex]++;
                        sum++;
                    }
                }
            }
            // Same scheme as above, with the correct answer starting at 40-79.
            if(difficulty == 1)
            {
                int sum = 0;
                // Правильный ответ
                pollResult[correctAnswerIndex] = rand.nextInt(40) + 40;
                sum += pollResult[correctAnswerIndex];

                for(int i = 0; i < 4; i++)
                {
                    if(currentQuestion.getDisabledOptions().size() > 0)
                        if((i != correctAnswerIndex) && (i != currentQuestion.getDisabledOptions().get(0)) && (i != currentQuestion.getDisabledOptions().get(1)))
                        {
                            int votes = new Random().nextInt(100 - sum);
                            sum += votes;
                            pollResult[i] = votes;
                        }
                        else {}
                    else if(i != correctAnswerIndex)
                    {
                        int votes = new Random().nextInt(100 - sum);
                        sum += votes;
                        pollResult[i] = votes;
                    }
                }

                // Остаток до 100% добавляется правильному ответу
                if(sum != 100)
                {
                    while(sum != 100)
                    {
                        pollResult[correctAnswerIndex]++;
                        sum++;
                    }
                }
            }
            // Same scheme, with the correct answer starting at 30-59.
            if(difficulty == 2)
            {
                int sum = 0;
                // Правильный ответ
                pollResult[correctAnswerIndex] = rand.nextInt(30) + 30;
                sum += pollResult[correctAnswerIndex];

                for(int i = 0; i < 4; i++)
                {
                    if(currentQuestion.getDisabledOptions().size() > 0)
                        if((i != correctAnswerIndex) && (i != currentQuestion.getDisabledOptions().get(0)) && (i != currentQuestion.getDisabledOptions().get(1)))
                        {
                            int votes = new Random().nextInt(100 - sum);
                            sum += votes;
                            pollResult[i] = votes;
                        }
                        else {}
                    else if(i != correctAnswerIndex)
                    {
                        int votes = new Random().nextInt(100 - sum);
                        sum += votes;
                        pollResult[i] = votes;
                    }
                }

                // Остаток до 100% добавляется правильному ответу
                if(sum != 100)
                {
                    while(sum != 100)
                    {
                        pollResult[correctAnswerIndex]++;
                        sum++;
                    }
                }
            }

            // For a difficulty outside 0-2 no branch runs, so the poll comes back all zeros but is
            // still charged.
            audienceUsed = true;
            money -= 1500;
            lifelineCost += 1500;
            return pollResult;
        }
        else
            return null;
    }

    public int[] phoneFriendHint()
    {
        if(!phoneFriendUsed)
        {
            int[] hint = new int[2];
            int difficulty = currentQuestion.getDifficulty();
            int correctAnswerIndex = currentQuestion.getCorrectAnswerIndex();

            ArrayList<Integer> options = new ArrayList<Integer>();
            options.add(0);
            options.add(1);
            options.add(2);
            options.add(3);

            // Удаляем варианты, исключённые подсказкой 50/50
            if(currentQuestion.getDisabledOptions().size() > 0)
            {
                // Removes by Integer value, not by position, because get returns an Integer.
                options.remove(currentQuestion.getDisabledOptions().get(0));
                options.remove(currentQuestion.getDisabledOptions().get(1));
            }

            Random generator1 = new Random(), generator2 = new Random();
            // This gives 0-99, so the test accuracyChance <= 10 matches 11 of the 100 values, <=
            // 30 matches 31, and <= 40 matches 41.
            int accuracyChance = Math.abs(generator1.nextInt() % 100);

			/*
			 * Самый простой вопрос: 10% друг даст неправильный ответ
			 * Средний: 30%
			 * Сложный: 40%
			 * Правильность задаётся в hintAccurate. Затем все вычисления
			 * производятся в соответствии с этой переменной.
			 */
            if(difficulty == 0)
            {
                if(accuracyChance <= 10)
                {
                    hintAccurate = false;
                    // A wrong hint names the lowest remaining index that is not correct, not a
                    // random one. After 50/50 that is the single surviving wrong option.
                    // Confidence here is 50-99 when accurate and 30-79 otherwise.
                    for(int i = 0; i < options.size(); i++)
                        if(options.get(i) != correctAnswerIndex)
                        {
                            hint[0] = options.get(i);
                            break;
                        }
                }
                else
                {
                    hint[0] = correctAnswerIndex;
                    hintAccurate = true;
                }

                // Если правильно, уверенность варьируется в границах 50 - 100%
                if(hintAccurate)
                    hint[1] = (Math.abs(generator2.nextInt() % 50) + 50);
                else hint[1] = (Math.abs(generator2.nextInt() % 50) + 30);
            }

            // For this difficulty, confidence is 40-89 when accurate and 30-69 otherwise.
            if(difficulty == 1)
            {
                if(accuracyChance <= 30)
                {
                    hintAccurate = false;
                    for(int i = 0; i < options.size(); i++)
                        if(options.get(i) != correctAnswerIndex)
                        {
                            hint[0] = options.get(i);
                            break;
                        }
                }
                else
                {
                    hint[0] = correctAnswerIndex;
                    hintAccurate = true;
                }

                // Если правильно, уверенность варьируется в границах 40 - 90%,
                // иначе - 30 - 70%
                if(hintAccurate)
                    hint[1] = (Math.abs(generator2.nextInt() % 50) + 40);
                else hint[1] = (Math.abs(generator2.nextInt() % 40) + 30);
            }

            // For this difficulty, confidence is 30-79 when accurate and 30-59 otherwise.
            if(difficulty == 2)
            {
                if(accuracyChance <= 40)
                {
                    hintAccurate = false;
                    for(int i = 0; i < options.size(); i++)
                        if(options.get(i) != correctAnswerIndex)
                        {
                            hint[0] = options.get(i);
                            break;
                        }
                }
                else
                {
                    hint[0] = correctAnswerIndex;
                    hintAccurate = true;
                }

                // Если правильно, уверенность варьируется в границах 30 - 80%,
                // иначе - 30 - 60%
                if(hintAccurate)
                    hint[1] = (Math.abs(generator2.nextInt() % 50) + 30);
                else hint[1] = (Math.abs(generator2.nextInt() % 30) + 30);
            }
            // hint[0] is the suggested option and hint[1] the confidence percent. For a difficulty
            // outside 0-2 both stay 0.
            phoneFriendUsed = true;
            money -= 1500;
            lifelineCost += 1500;
            return hint;
        }
        else
            return null;
    }

    public int[] fiftyFifty()
    {
        if(!fiftyFiftyUsed)
        {
            // Two of the three wrong options are picked at random. They are recorded on the
            // question through disableOption and also returned to the caller.
            int[] disabledOptions = new int[2];
            ArrayList<Integer> options = new ArrayList<Integer>();

            // Заносим все варианты ответов, кроме правильного, в массив
            int correctAnswerIndex = currentQuestion.getCorrectAnswerIndex();
            for(int i = 0; i < 4; i++)
                if(i != correctAnswerIndex)
                    options.add(i);

            // Перемешиваем
            Collections.shuffle(options);

            // Отключаем два из трёх неправильных
            disabledOptions[0] = options.get(0);
            disabledOptions[1] = options.get(1);

            fiftyFiftyUsed = true;
            currentQuestion.disableOption(disabledOptions[0]);
            currentQuestion.disableOption(disabledOptions[1]);
            money -= 1500;
            lifelineCost += 1500;
            return disabledOptions;
        }
        else
            return null;
    }

    /**
     * Keeps drawing until a question's getId differs from all five questions in the current block,
     * so that difficulty must hold at least one other row. Only currentQuestion changes; the list
     * entry stays, so nextQuestion continues from the original list.
     */
    public void swapQuestion()
    {
        Question newQuestion = null;

        if(!swapUsed)
        {
            // Index 0-4 draws from difficulty 0, 5-9 from difficulty 1, and 10 or more from
            // difficulty 2, matching the order in which loadQuestions filled the list.
            if(questionIndex < 5)
            {
                boolean isNew;
                do
                {
                    newQuestion = database.getRandomQuestions(0, 1).get(0);
                    isNew = true;
                    for(int i = 0; i < 5; i++)
                        if(questions.get(i).getId() == newQuestion.getId())
                            isNew = false;
                }
                while(!isNew);
            }

            if(questionIndex >= 5 && questionIndex < 10)
            {
                boolean isNew;
                do
                {
                    newQuestion = database.getRandomQuestions(1, 1).get(0);
                    isNew = true;
                    for(int i = 5; i < 10; i++)
                        if(questions.get(i).getId() == newQuestion.getId())
                            isNew = false;
                }
                while(!isNew);
            }

            if(questionIndex >= 10)
            {
                boolean isNew;
                do
                {
                    newQuestion = database.getRandomQuestions(2, 1).get(0);
                    isNew = true;
                    for(int i = 10; i < 15; i++)
                        if(questions.get(i).getId() == newQuestion.getId())
                            isNew = false;
                }
                while(!isNew);
            }

            swapUsed = true;

            currentQuestion = shuffleAnswers(newQuestion);
            questionShownAt = SystemClock.elapsedRealtime();
            money -= 1500;
            lifelineCost += 1500;
        }
    }

    public int getQuestionIndex()
    {
        return questionIndex;
    }

    public Question getCurrentQuestion()
    {
        return currentQuestion;
    }

    public int getMoney()
    {
        return money;
    }

    public boolean isAudienceUsed()
    {
        return audienceUsed;
    }

    public boolean isPhoneFriendUsed()
    {
        return phoneFriendUsed;
    }

    public boolean isFiftyFiftyUsed()
    {
        return fiftyFiftyUsed;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isSwapUsed()
    {
        return swapUsed;
    }

}
