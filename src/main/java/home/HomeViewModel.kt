package home

import androidx.lifecycle.ViewModel

/** The home screen's own state; the VPN's lives in MainViewModel. */
class HomeViewModel : ViewModel()
