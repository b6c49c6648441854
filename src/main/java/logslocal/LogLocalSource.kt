package logslocal

import com.branelor.db.ChatLogDao
import com.branelor.db.NoticeDao
import common.StreamScope
import logscache.LogCache
import prefs.PreferenceReader

/** Chat logs and notices kept on the device, with [cache] in front of the database. */
class LogLocalSource(
    val chatLogDao: ChatLogDao,
    val noticeDao: NoticeDao,
    val scope: StreamScope,
    val preferenceReader: PreferenceReader,
    val cache: LogCache,
)
