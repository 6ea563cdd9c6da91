package reflectproject

import java.text.SimpleDateFormat
import java.util.{Date, Properties}

/** The project's name, version and build time, as the Maven build wrote them into build.properties. */
object ReflectProject {
  private[reflectproject] lazy val properties: Properties = {
    val properties = new Properties()
    val stream = getClass.getResourceAsStream("/reflectproject/build.properties")
    try properties.load(stream) finally stream.close()
    properties
  }

  lazy val name: String = properties.getProperty("name")

  lazy val version: String = properties.getProperty("version")

  lazy val buildDate: Date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(properties.getProperty("buildDate"))
}

/** The source revision that the build was made from. */
object HgInfo {
  lazy val version: String = ReflectProject.properties.getProperty("scmVersion")
}
