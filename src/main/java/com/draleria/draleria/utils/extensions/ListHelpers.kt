/*
 * An index at or past the end gives null; with toMap, a duplicate key keeps the last value.
 */
package com.draleria.draleria.utils.extensions

fun <T> List<T>.nthOrNull(i: Int): T? = if (size > i) this[i] else null
fun <T, K> List<T>.toMap(transform: (T) -> Pair<K, T>): Map<K, T> = map(transform).toMap()
