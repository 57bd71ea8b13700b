/*
 * Three-argument function type, contravariant in P1 to P3 and covariant in R.
 */
package function

interface Function3<in P1, in P2, in P3, out R> : Function<R>
