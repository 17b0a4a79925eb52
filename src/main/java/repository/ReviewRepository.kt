package repository

/**
 * The in-app review info Play's review manager grants. Play in-app review is not rebuilt here (its
 * review info is the stand-in j6.b_2): none is granted unless a test sets [reviewInfo].
 */
class ReviewRepository {
    @Volatile
    var reviewInfo: j6.b_2? = null

    /** Play would show its review card over [activity]; with no review manager here, none shows. */
    fun launchReviewFlow(activity: android.app.Activity, reviewInfo: j6.b_2) {}
}
