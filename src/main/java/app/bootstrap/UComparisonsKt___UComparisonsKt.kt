@file:JvmMultifileClass
@file:JvmName("UComparisonsKt")

package app.bootstrap

// Part of the UComparisonsKt multifile facade; declares nothing itself.
