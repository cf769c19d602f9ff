package app.core

/** Where a debug build would send its network log; release builds add no hook for it. */
class DebugLogger
