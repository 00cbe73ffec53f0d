package com.zd.repository.entity.other;

/**
 * The doctor's QR code as stored in preferences by AsyncSaveQueue (code 0xff01).
 */
public class QRCodeEntity {
}
