/*
 * Picks objects at random in proportion to integer weights. add stacks each weight onto a running
 * total that becomes a TreeMap key. next draws a number below the total and takes the first key
 * above it. A second, name-to-weight map records the weights for reporting, and every mutator and
 * reader is synchronized on the instance.
 */
package cn.torbenia.kits;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 按权重随机选取
 *
 * @param <T> 被选取的对象
 */
public class WeightRandom<T> {
	/** 累计权重 -> 对象，按加入顺序 */
	private final TreeMap<Integer, T> weightMap = new TreeMap<Integer, T>();
	/** 对象名 -> 权重 */
	private final Map<String, String> weights = new LinkedHashMap<String, String>();

	public static <T> WeightRandom<T> create() {
		return new WeightRandom<T>();
	}

	public WeightRandom() {
	}

	/**
	 * 由"名称 -> 权重"的表构造
	 */
	@SuppressWarnings("unchecked")
	public WeightRandom(Map<String, String> weightMap) {
		for (Map.Entry<String, String> e : weightMap.entrySet()) {
			// Keys are cast unchanged to T, so this constructor fits only when T is String; a
			// non-numeric weight throws NumberFormatException.
			add((T) e.getKey(), Integer.parseInt(e.getValue()));
		}
	}

	public synchronized WeightRandom<T> add(T obj, int weight) {
		// Zero and negative weights are ignored.
		if (weight > 0) {
			int last = weightMap.isEmpty() ? 0 : weightMap.lastKey();
			// Example: add(A,3) and then add(B,2) give keys 3->A and 5->B.
			weightMap.put(last + weight, obj);
			// Entries are keyed by String.valueOf, so adding the same object twice keeps only its
			// last weight here, while both cumulative entries stay.
			weights.put(String.valueOf(obj), String.valueOf(weight));
		}
		return this;
	}

	/**
	 * 随机取一个对象，空时返回null
	 */
	public synchronized T next() {
		if (weightMap.isEmpty()) {
			return null;
		}
		// With keys 3->A and 5->B, r runs 0..4: r 0..2 maps to key 3 (A) and r 3..4 to key 5 (B),
		// giving odds of 3:2.
		int r = ThreadLocalRandom.current().nextInt(weightMap.lastKey());
		return weightMap.higherEntry(r).getValue();
	}

	public synchronized void clear() {
		weightMap.clear();
		weights.clear();
	}

	/**
	 * 累计权重 -> 名称，最后一个键为权重之和
	 */
	public synchronized Map<Integer, String> getHostNoAndWeight() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		for (Map.Entry<Integer, T> e : weightMap.entrySet()) {
			map.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return map;
	}

	/**
	 * 名称 -> 权重
	 */
	public synchronized Map<String, String> getWeightMap() {
		return new LinkedHashMap<String, String>(weights);
	}
}
