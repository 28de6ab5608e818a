package pl.edu.pw.ii.passim.homepages.ir

trait PhoneCandidateSurroundingsFilter extends PassingByFilter {
    // Keeps only the text between the first and the last candidate tag, widened by a few words on each side
    abstract override def filterContent(content: String) = {
        // Allows up to preWordNo words before the first plain or good candidate tag; (?s) lets the
        // match run across line breaks.
        val beg = "(?s)(\\w+\\W+){0," + PhoneInfoConfiguration.preWordNo + "}(" +
                  PhoneInfoConfiguration.candidateTag.trim + "|" +
                  PhoneInfoConfiguration.goodCandidateTag.trim + ")"
        val end = "(?s)(\\w+\\W+){0," + PhoneInfoConfiguration.postWordNo + "}(" +
                  PhoneInfoConfiguration.candidateTag.trim.reverse + "|" +
                  PhoneInfoConfiguration.goodCandidateTag.trim.reverse + ")"
        val _match1 = beg.r findFirstMatchIn content
        // The end is searched in the reversed text with reversed tags, so the first match there is
        // the last tag in the original.
        val _match2 = end.r findFirstMatchIn content.reverse
        // With no tag in the page, the result is empty and the rest of the chain does not run.
        if(_match1.isDefined && _match2.isDefined) {
            val _m1 = _match1.get
            val _m2 = _match2.get
            // A match start in the reversed text maps to content.size - start as the exclusive end
            // index.
            super.filterContent(content.substring(_m1.start, content.size - _m2.start))
        } else {
            ""
        }
    }
}
