package com.sytelin.mobileclient.utils;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtils {

	private static final Random RANDOM = new Random();

	/** count random ints from min to max, both included. */
	public static int[] randomInts(int min, int max, int count) {
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = min + RANDOM.nextInt(max - min + 1);
		}
		return result;
	}
}
