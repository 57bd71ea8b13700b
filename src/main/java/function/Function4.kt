/*
 * Four-argument function type, contravariant in P1 to P4 and covariant in R.
 */
package function

interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R>
