/*
 * A list of CentersData entries, gaining every list operation by extending ArrayList.
 */
package com.zalnerix.common.entities.api

class CentersDataList : ArrayList<CentersData>(){
}
