package com.raltetor.px.common.utility;

/**
 * Receiver of progress for long library operations such as a library synchronization.
 */
public interface ProgressReport {
}
