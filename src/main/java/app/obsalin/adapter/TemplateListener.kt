/*
 * Callback contract that the template click listeners invoke with the selected Templates item.
 */
package app.obsalin.adapter

import com.zalnerix.common.entities.api.obsalin.Templates

interface TemplateListener {

     fun onTemplateClick(template: Templates)

     fun onTemplateLongClick(template: Templates)

}
