package com.chat.gtp.ui.chat.model

import com.chat.gtp.models.BaseModel

/**
 * Reply to creating a sequence phrase. Callers only wait for it and then reload the list, so it
 * holds no more than BaseModel.
 */
class CreateSequenceRes : BaseModel()
