/*
 * Inside app.bootstrap these names resolve straight to the java.util classes. For example, HashMap
 * in PayApiManager is java.util.HashMap, not a separate wrapper type.
 */
package app.bootstrap

// Aliases of the java.util collection types.

@SinceKotlin("1.1")
public typealias ArrayList<E> = java.util.ArrayList<E>

@SinceKotlin("1.1")
public typealias HashMap<K, V> = java.util.HashMap<K, V>

@SinceKotlin("1.1")
public typealias HashSet<E> = java.util.HashSet<E>

@SinceKotlin("1.1")
public typealias LinkedHashMap<K, V> = java.util.LinkedHashMap<K, V>

@SinceKotlin("1.1")
public typealias LinkedHashSet<E> = java.util.LinkedHashSet<E>

@SinceKotlin("1.1")
public typealias RandomAccess = java.util.RandomAccess
