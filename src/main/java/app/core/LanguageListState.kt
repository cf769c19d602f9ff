package app.core

/** What the room's language list shows (LanguageSelectViewModel.sessionStateLive). */
sealed class LanguageListState

/** The room's languages with the one listened to; [isOpen] once the user asked for the list. */
data class LanguageListContent(val languages: List<Language>, val selected: Language, val isOpen: Boolean) : LanguageListState()

/** The room has no languages to pick from yet. */
object LanguageListLoading : LanguageListState()

/** The wait for the room's languages is over. */
object ReadyState : LanguageListState()

/** The label of the language listened to, for the language button. */
data class SelectedLanguageState(val displayName: String)
