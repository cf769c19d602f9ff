package app.core

/** A dialog over a screen that moves up while the keyboard is open. */
interface KeyboardShiftPresenter {
    fun shiftForKeyboard(offset: Int)
}
