package viewmodel

import androidx.lifecycle.ViewModel

/** State the main screen's fragments share through the activity. */
class FragmentViewModel : ViewModel()
