package drive

/** A Drive file's id and version: the same entry the Drive worker lists. */
typealias DriveFile = Drive.FileInfo
