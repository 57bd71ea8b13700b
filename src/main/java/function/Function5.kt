/*
 * Five-argument function type, contravariant in P1 to P5 and covariant in R.
 */
package function

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
