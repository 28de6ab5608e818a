/*
 * Caches one XmlBeanFactory per name, read from the classpath file metainf/spring/<name>.xml. Four
 * contexts load eagerly on first access to the object, and later byName calls with the same name
 * reuse the cached instance.
 */
package pl.edu.pw.ii.passim.homepages

import org.springframework.beans.factory.xml.XmlBeanFactory

import org.springframework.core.io.ClassPathResource

object SpringFactory {

  private var factoryMap = Map[String, XmlBeanFactory]()

  byName("AppContext")
  byName("classifiers")
  byName("retriever")
  byName("test")

  def byName(name : String) =
    factoryMap.get(name) match {
      case Some(y) => y
      case None =>
        {
          val factory = new XmlBeanFactory(new ClassPathResource("metainf/spring/" + name + ".xml"));
          factoryMap += (name -> factory)
          factory
        }
    }

}
