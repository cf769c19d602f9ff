package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.interprefy.R

/** Which language of the list carries an extra mark besides the highlighted selection. */
sealed class LanguageMark {
    open fun marks(language: Language) = false
    open val textRes = 0
}

/** No language is marked. */
object NoLanguageMark : LanguageMark()

/** Marks the language the interpreter listens to. */
class InLanguageMark(private val language: Language) : LanguageMark() {
    override fun marks(language: Language) = language.code == this.language.code
    override val textRes = R.string.language_mark_in
}

/** Marks the language the interpreter speaks into. */
class OutLanguageMark(private val language: Language) : LanguageMark() {
    override fun marks(language: Language) = language.code == this.language.code
    override val textRes = R.string.language_mark_out
}

/** One row of the language list (holder_language). */
class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = ViewCompat.requireViewById(view, R.id.tvLanguageName)
    private val mark: TextView = ViewCompat.requireViewById(view, R.id.tvLanguageMark)
    private val selected: View = ViewCompat.requireViewById(view, R.id.ivLanguageSelected)

    fun bind(language: Language, languageMark: LanguageMark, isSelected: Boolean) {
        name.text = language.label
        val marked = languageMark.marks(language)
        mark.visibility = if (marked) View.VISIBLE else View.GONE
        if (marked) mark.setText(languageMark.textRes)
        selected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        itemView.isSelected = isSelected
    }

    companion object
}

/**
 * The languages of the list; a tap hands the adapter and the language to onLanguageClicked, which
 * decides whether the highlight moves (setSelectedLanguage).
 */
class LanguageAdapter(
    private val languages: List<Language>,
    private val mark: LanguageMark,
    private val onLanguageClicked: (LanguageAdapter, Language) -> Unit
) : RecyclerView.Adapter<LanguageViewHolder>() {
    private val holderFactory = LanguageHolderFactory()
    private var selectedLanguage: Language? = null

    fun setSelectedLanguage(language: Language) {
        val previous = languages.indexOfFirst { it.code == selectedLanguage?.code }
        selectedLanguage = language
        if (previous >= 0) notifyItemChanged(previous)
        val current = languages.indexOfFirst { it.code == language.code }
        if (current >= 0) notifyItemChanged(current)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = holderFactory.createHolder(parent)

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.bind(language, mark, language.code == selectedLanguage?.code)
        holder.itemView.setOnClickListener { onLanguageClicked(this, language) }
    }

    override fun getItemCount() = languages.size
}
