/* Taps on the content's marked elements (data-type: news, topic, user, image, video, inner, outer, ...)
   go to the app as item clicks: every data-* attribute of the element, dataType first. */
document.addEventListener('click', function (e) {
  var el = e.target.closest('[data-type]');
  if (el && window.wq) {
    var data = {dataType: el.getAttribute('data-type')};
    for (var i = 0; i < el.attributes.length; i++) {
      var a = el.attributes[i];
      if (a.name.indexOf('data-') === 0 && a.name !== 'data-type') data[a.name.substring(5)] = a.value;
    }
    window.wq.click(data);
    e.preventDefault();
  }
}, false);
