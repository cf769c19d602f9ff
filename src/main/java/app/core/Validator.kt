package app.core

/** Whether the text typed on the MFA screen may be submitted (AppDispatchers holds one per input). */
fun interface Validator {
    fun isValid(data: CharSequence): Boolean
}

/** The phone input's validator: any text may be sent, the backend checks the number. */
object NoOpValidator : Validator {
    override fun isValid(data: CharSequence) = true
}
