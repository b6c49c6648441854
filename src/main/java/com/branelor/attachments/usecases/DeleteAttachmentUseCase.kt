package com.branelor.attachments.usecases

/** Removes an uploaded attachment; the submission screen is handed it but never calls it. */
class DeleteAttachmentUseCase
