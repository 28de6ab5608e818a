package pl.edu.pw.ii.passim.homepages.helpers

class SequenceDetector[T] {

  private var maxGap = 1
  private var compareFunction: (T, T) => Boolean = (x, y) => x == y

  /**
   * Stores gap and compareF in fields, so a later call that omits them reuses these values. For
   * example, content (1,2,2), sequence (1,2) and gap 1 give List(List(1,2), List(1,2)), one result
   * per matching 2.
   */
  def contentContain(content: List[T], sequence: List[T], gap: Int = maxGap, compareF: (T, T) => Boolean = compareFunction): List[List[T]] = {
    maxGap = gap
    compareFunction = compareF
    // The first match may start after skipping up to content.size - sequence.size elements.
    contentContainRecursive(content.size - sequence.size, content, sequence)._2
  }

  private def contentContainRecursive(actualMaxGap: Int, contentLeft: List[T], sequenceLeft: List[T]): (Boolean, List[List[T]]) = {
    if(sequenceLeft.isEmpty) return (true, List())
    if(contentLeft.isEmpty) return (false, List())
    // Between matched elements the allowed skip resets to maxGap.
    val (foundSth, res) = contentContainRecursive(maxGap, contentLeft.tail, sequenceLeft.tail) //szukanie dłuższej sekwencji
    if(compareFunction(contentLeft.head, sequenceLeft.head) && foundSth) { //to inna funkcja jest wołana by zdecydować czy dodajemy do listy
      if(res.isEmpty) { //przypadek brzegowy - dopasowano ostatni element
        if(actualMaxGap > 0) {
          (foundSth, List(List(contentLeft.head)) ::: contentContainRecursive(actualMaxGap-1, contentLeft.tail, sequenceLeft)._2) //próbujemy poszukać innej ostatniej
        } else {
          (foundSth, List(List(contentLeft.head)))
        }
      } else {  //standardowo dodajemy element na początek wszystkich sekwencji
        if(actualMaxGap > 0) {
          (foundSth, res.map(seq => contentLeft.head :: seq) ::: contentContainRecursive(actualMaxGap-1, contentLeft.tail, sequenceLeft)._2)
        } else {
          (foundSth, res.map(seq => contentLeft.head :: seq))
        }
      }
    } else if( actualMaxGap > 0){  //jeśli nie może być od razu dopasowany
      // Skipping an element uses up one unit of the gap.
      contentContainRecursive(actualMaxGap-1, contentLeft.tail, sequenceLeft) //jeśli mamy lukę w dopasowaniu to sprawdzamy czy MaxGap pozwoli nam ją przeskoczyć
      // szukamy dalej sekwencji, ale od następnego elementu
    } else {
      (false, List())
    }
  }
}
