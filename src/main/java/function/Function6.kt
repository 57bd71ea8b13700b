/*
 * Six-argument function type, contravariant in P1 to P6 and covariant in R.
 */
package function

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
