package b2

object AppLinks {
    /** The app's site; its terms and privacy pages lie under it. */
    const val appWebsite = "https://solovpn.co"
}
