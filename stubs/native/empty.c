/*
 * Stand-in for libssl and libcrypto, which BfTool loads before libbf; the app calls nothing in
 * them directly. Built for this machine by build/prepare.sh.
 */
void solbevia_native_placeholder(void) {
}
