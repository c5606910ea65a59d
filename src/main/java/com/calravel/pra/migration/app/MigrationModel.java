/*
 * Implements the migration Model marker and adds no state or behaviour.
 */
package com.calravel.pra.migration.app;

import com.calravel.pra.migration.Migration;

public class MigrationModel implements Migration.Model {
}
