/*
 * Declares three hooks that turn Retrofit HTTP errors, I/O failures and any other throwable into a
 * replacement throwable.
 */
package com.chat.gtp.base;

import java.io.IOException;

import retrofit2.HttpException;

public interface IAPIExceptionMapper {

    Throwable decodeHttpException(HttpException httpException);


    Throwable decodeIOException(IOException ioException);


    Throwable decodeUnexpectedException(Throwable throwable);
}
