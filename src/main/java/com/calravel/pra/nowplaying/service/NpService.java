/*
 * Class with no fields or methods of its own.
 */
package com.calravel.pra.nowplaying.service;

public class NpService {
}
