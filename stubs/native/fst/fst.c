/*
 * Stand-in for libfst, the typing engine's native core, which can't be had here.
 * Engine loads libfst before libime_common; the engine's methods live in ime_common.c.
 */
int lorrelix_fst_stub_version(void) { return 1; }
