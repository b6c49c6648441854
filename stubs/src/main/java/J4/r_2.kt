// Stand-in for the Amplitude SDK's open upload connection.
package J4

import java.io.OutputStream
import java.net.HttpURLConnection

class r_2(val connection: HttpURLConnection, val output: OutputStream, val owner: Any?)
