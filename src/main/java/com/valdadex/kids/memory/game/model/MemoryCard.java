/*
 * Holds the catalogue of card images grouped by theme and picks the cards for a round.
 * getMemoryCards chooses a pool by card type and trims it by difficulty to the first 3, 4 or 5
 * cards of a theme, or it uses a prebuilt mixed pool. fillArrayWithMemoryCards then draws the
 * requested number of cards. It takes distinct cards while the pool is large enough and tops up
 * with random repeats when it is not. All pools are static lists built once at class load, so
 * callers get new lists that hold the same shared card objects.
 */
package com.valdadex.kids.memory.game.model;

import android.util.Log;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MemoryCard implements Serializable {
    /**
     * getMemoryCards has no case for this value or for CARD_TYPE_SPORT, so both of them, like any
     * unknown type, get a mixed pool.
     */
    public static final int CARD_TYPE_MIXED = 100;
    public static final int CARD_TYPE_FRUIT = 1;
    public static final int CARD_TYPE_NUMBER = 2;
    public static final int CARD_TYPE_FLAG = 3;
    public static final int CARD_TYPE_ANIMAL = 4;
    public static final int CARD_TYPE_SPORT = 5;

    public int imageResourceId;
    public String name;
    public int cardType;

    /**
     * These are the per-theme pool sizes for each difficulty. Every theme list must hold at least
     * numberOfCardsForHard cards, or subList throws IndexOutOfBoundsException. The mixed lists are
     * sized from these values at class load, so changing the values later affects only the
     * per-theme draws.
     */
    public static int numberOfCardsForEasy = 3;
    public static int numberOfCardsForNormal = 4;
    public static int numberOfCardsForHard = 5;

    public MemoryCard(String name, int imageResourceId, int cardType) {
        this.name = name;
        this.imageResourceId = imageResourceId;
        this.cardType = cardType;
    }

    //fruit
    public static List<MemoryCard> fruits = new ArrayList<MemoryCard>() {{
        add(new MemoryCard("apple", R.drawable.fruit_apple, CARD_TYPE_FRUIT));
        add(new MemoryCard("banana", R.drawable.fruit_banana, CARD_TYPE_FRUIT));
        add(new MemoryCard("cherry", R.drawable.fruit_cherry, CARD_TYPE_FRUIT));
        add(new MemoryCard("coconut", R.drawable.fruit_coconut, CARD_TYPE_FRUIT));
        add(new MemoryCard("grapefruit", R.drawable.fruit_grapefruit, CARD_TYPE_FRUIT));
    }};

    //numbers
    public static List<MemoryCard> numbers = new ArrayList<MemoryCard>() {{
        add(new MemoryCard("1", R.drawable.number_1, CARD_TYPE_NUMBER));
        add(new MemoryCard("2", R.drawable.number_2, CARD_TYPE_NUMBER));
        add(new MemoryCard("3", R.drawable.number_3, CARD_TYPE_NUMBER));
        add(new MemoryCard("4", R.drawable.number_4, CARD_TYPE_NUMBER));
        add(new MemoryCard("5", R.drawable.number_5, CARD_TYPE_NUMBER));
    }};

    //flags
    public static List<MemoryCard> flags = new ArrayList<MemoryCard>() {{
        // Flag and animal names reuse the digits used by the number cards, so a card's name alone
        // does not tell its theme.
        add(new MemoryCard("1", R.drawable.flag_us, CARD_TYPE_FLAG));
        add(new MemoryCard("2", R.drawable.flag_uk, CARD_TYPE_FLAG));
        add(new MemoryCard("3", R.drawable.flag_brazil, CARD_TYPE_FLAG));
        add(new MemoryCard("4", R.drawable.flag_ireland, CARD_TYPE_FLAG));
        add(new MemoryCard("5", R.drawable.flag_japan, CARD_TYPE_FLAG));
        add(new MemoryCard("6", R.drawable.flag_olymic, CARD_TYPE_FLAG));
        add(new MemoryCard("7", R.drawable.flag_ukraine, CARD_TYPE_FLAG));
    }};

    //animals
    public static List<MemoryCard> animals = new ArrayList<MemoryCard>() {{
        add(new MemoryCard("1", R.drawable.animal_butterfly, CARD_TYPE_ANIMAL));
        add(new MemoryCard("2", R.drawable.animal_dolphin, CARD_TYPE_ANIMAL));
        add(new MemoryCard("3", R.drawable.animal_elephant, CARD_TYPE_ANIMAL));
        add(new MemoryCard("4", R.drawable.animal_hippopotamus, CARD_TYPE_ANIMAL));
        add(new MemoryCard("5", R.drawable.animal_panda, CARD_TYPE_ANIMAL));
        add(new MemoryCard("6", R.drawable.animal_turtle, CARD_TYPE_ANIMAL));
    }};

    /**
     * Static initializers run in source order, so the theme lists already exist when this line
     * slices them. The easy mixed pool takes the first 3 cards of each of the four themes, which
     * is 12 cards. The normal pool gets 16 and the hard pool 20.
     */
    public static List<MemoryCard> mixedEasy = new ArrayList<MemoryCard>(fruits.subList(0, numberOfCardsForEasy));
    public static List<MemoryCard> mixedNormal;
    public static List<MemoryCard> mixedHard;

    static {
        mixedEasy.addAll(numbers.subList(0, numberOfCardsForEasy));
        mixedEasy.addAll(flags.subList(0, numberOfCardsForEasy));
        mixedEasy.addAll(animals.subList(0, numberOfCardsForEasy));

        mixedNormal = new ArrayList<MemoryCard>(fruits.subList(0, numberOfCardsForNormal));
        mixedNormal.addAll(numbers.subList(0, numberOfCardsForNormal));
        mixedNormal.addAll(flags.subList(0, numberOfCardsForNormal));
        mixedNormal.addAll(animals.subList(0, numberOfCardsForNormal));

        mixedHard = new ArrayList<MemoryCard>(fruits.subList(0, numberOfCardsForHard));
        mixedHard.addAll(numbers.subList(0, numberOfCardsForHard));
        mixedHard.addAll(flags.subList(0, numberOfCardsForHard));
        mixedHard.addAll(animals.subList(0, numberOfCardsForHard));
    }

    public static int[] getAllowedTypes() {
        return new int[]{
                CARD_TYPE_MIXED, CARD_TYPE_FRUIT, CARD_TYPE_NUMBER, CARD_TYPE_FLAG, CARD_TYPE_ANIMAL, CARD_TYPE_SPORT
        };
    }

    // Util methods - Start
    private static Random randomGenerator = new Random();

    // difficulty: 1 = easy, 2 = normal, anything else = hard
    public static List<MemoryCard> getMemoryCards(int numberOfCards, int cardType, int difficulty) {

        List<MemoryCard> memoryCards = null;
        // Only fruit, number, flag and animal get a pool trimmed by difficulty. Every other value
        // goes to the default branch.
        switch (cardType) {
            case CARD_TYPE_FRUIT:
                memoryCards = fillArrayWithMemoryCardsUsingDifficulty(fruits, numberOfCards, difficulty);
                break;

            case CARD_TYPE_NUMBER:
                memoryCards = fillArrayWithMemoryCardsUsingDifficulty(numbers, numberOfCards, difficulty);
                break;

            case CARD_TYPE_FLAG:
                memoryCards = fillArrayWithMemoryCardsUsingDifficulty(flags, numberOfCards, difficulty);
                break;

            case CARD_TYPE_ANIMAL:
                memoryCards = fillArrayWithMemoryCardsUsingDifficulty(animals, numberOfCards, difficulty);
                break;

            default:
                // The mixed pools are already sized per difficulty, so they are passed whole. For
                // example, normal difficulty with 10 cards draws 10 distinct cards out of 16.
                memoryCards = (difficulty == Settings.DIFFICULTY_EASY) ? fillArrayWithMemoryCards(mixedEasy, numberOfCards) : (difficulty == Settings.DIFFICULTY_NORMAL) ? fillArrayWithMemoryCards(mixedNormal, numberOfCards) : fillArrayWithMemoryCards(mixedHard, numberOfCards);
        }

        return memoryCards;

    }

    private static List<MemoryCard> fillArrayWithMemoryCardsUsingDifficulty(List<MemoryCard> availableCards, int numberOfCards, int difficulty) {
        // Difficulty picks a prefix of the theme list. Hard on fruits uses all 5 fruits, and any
        // difficulty matching neither constant counts as hard.
        return (difficulty == Settings.DIFFICULTY_EASY) ? fillArrayWithMemoryCards(availableCards.subList(0, numberOfCardsForEasy), numberOfCards) : (difficulty == Settings.DIFFICULTY_NORMAL) ? fillArrayWithMemoryCards(availableCards.subList(0, numberOfCardsForNormal), numberOfCards) : fillArrayWithMemoryCards(availableCards.subList(0, numberOfCardsForHard), numberOfCards);
    }

    private static List<MemoryCard> fillArrayWithMemoryCards(List<MemoryCard> availableCards, int numberOfCardsRequired) {

        List<MemoryCard> memoryCards = null;
        // Example: with a pool of 4 and 6 cards required, all 4 come back in shuffled order plus 2
        // random picks, which may repeat each other or the first 4. When the pool is at least as
        // large as the count, no card appears twice.
        if (availableCards.size() >= numberOfCardsRequired) {
            memoryCards = pickRandomUniqueCards(availableCards, numberOfCardsRequired);
        } else {
            // The cards are copied into a standalone list so that the top-up appends to it rather
            // than through a view.
            memoryCards = new ArrayList<MemoryCard>(pickRandomUniqueCards(availableCards, availableCards.size()));
            memoryCards.addAll(pickRandomCards(availableCards, numberOfCardsRequired - memoryCards.size()));
        }

        return memoryCards;

    }

    private static List<MemoryCard> pickRandomUniqueCards(List<MemoryCard> availableCards, int numberOfRandomCardsRequired) {
        // Shuffling a copy leaves the shared pool's order untouched, which the difficulty prefixes
        // rely on. The result is a view of that copy, and asking for more cards than the pool
        // holds would throw, so the caller checks the size first.
        List<MemoryCard> shuffledCards = new ArrayList<MemoryCard>(availableCards);
        Collections.shuffle(shuffledCards);

        return shuffledCards.subList(0, numberOfRandomCardsRequired);
    }

    private static List<MemoryCard> pickRandomCards(List<MemoryCard> availableCards, int numberOfRandomCardsRequired) {

        List<MemoryCard> memoryCards = new ArrayList<MemoryCard>();
        for (int currentCardNo = 1; currentCardNo <= numberOfRandomCardsRequired; currentCardNo++) {
            // A failed pick is logged and skipped, so the result can hold fewer cards than
            // requested. pickRandomCard throws only on a null or empty pool.
            try {
                memoryCards.add(pickRandomCard(availableCards));
            } catch (Exception e) {
                Log.e("ERROR - pickRandomCards", "Couldnt pick card randomly!");
            }
        }

        return memoryCards;
    }

    private static MemoryCard pickRandomCard(List<MemoryCard> availableCards) throws Exception {
        if (availableCards == null || availableCards.size() == 0) {
            throw new Exception("Available cards cant be null or 0 when choosing random card");
        }

        // nextInt(size) gives a value from 0 to size-1, so each card is equally likely on every
        // pick and picks are independent.
        return availableCards.get(randomGenerator.nextInt(availableCards.size()));
    }

    // Util methods - End
}
