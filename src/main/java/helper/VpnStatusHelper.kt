package helper

/** Helper the home screen's no-ads item waits for; nothing creates it yet. */
class VpnStatusHelper
